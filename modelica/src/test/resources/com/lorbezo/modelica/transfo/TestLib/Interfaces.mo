within TestLib;
package Interfaces "Connectors and partial blocks"
  connector RealInput = input Real "Input signal";
  connector RealOutput = output Real "Output signal";

  partial block SISO "One input, one output"
    RealInput u annotation(Placement(transformation(extent={{-120,-10},{-100,10}})));
    RealOutput y annotation(Placement(transformation(extent={{100,-10},{120,10}})));
    annotation(Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}),
      graphics={Rectangle(extent={{-100,-100},{100,100}}, lineColor={0,0,127},
        fillColor={255,255,255}, fillPattern=FillPattern.Solid)}));
  end SISO;
end Interfaces;
