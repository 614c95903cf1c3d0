within Modelica.Blocks;
package Interfaces "Connectors and partial models for input/output blocks"

  connector RealInput = input Real "'input Real' as connector"
    annotation (defaultComponentName="u",
      Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}, initialScale=0.2), graphics={
          Polygon(points={{-100,100},{100,0},{-100,-100},{-100,100}}, lineColor={0,0,127}, fillColor={0,0,127},
            fillPattern=FillPattern.Solid)}),
      Diagram(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}, initialScale=0.2), graphics={
          Polygon(points={{0,50},{100,0},{0,-50},{0,50}}, lineColor={0,0,127}, fillColor={0,0,127},
            fillPattern=FillPattern.Solid),
          Text(extent={{-140,90},{60,60}}, lineColor={0,0,127}, textString="%name")}));

  connector RealOutput = output Real "'output Real' as connector"
    annotation (defaultComponentName="y",
      Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Polygon(points={{-100,100},{100,0},{-100,-100},{-100,100}}, lineColor={0,0,127}, fillColor={255,255,255},
            fillPattern=FillPattern.Solid)}),
      Diagram(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
          Polygon(points={{-100,50},{0,0},{-100,-50},{-100,50}}, lineColor={0,0,127}, fillColor={255,255,255},
            fillPattern=FillPattern.Solid),
          Text(extent={{-100,90},{100,60}}, lineColor={0,0,127}, textString="%name")}));

  partial block BlockIcon "Basic graphical layout of input/output block"
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Rectangle(extent={{-100,-100},{100,100}}, lineColor={0,0,127}, fillColor={255,255,255},
          fillPattern=FillPattern.Solid),
        Text(extent={{-150,150},{150,110}}, textString="%name", lineColor={0,0,255})}));
  end BlockIcon;

  partial block SO "Single Output continuous control block"
    extends BlockIcon;
    RealOutput y "Connector of Real output signal"
      annotation (Placement(transformation(extent={{100,-10},{120,10}})));
  end SO;

  partial block SISO "Single Input Single Output continuous control block"
    extends BlockIcon;
    RealInput u "Connector of Real input signal"
      annotation (Placement(transformation(extent={{-140,-20},{-100,20}})));
    RealOutput y "Connector of Real output signal"
      annotation (Placement(transformation(extent={{100,-10},{120,10}})));
  end SISO;

  partial block SI2SO "2 Single Input / 1 Single Output continuous control block"
    extends BlockIcon;
    RealInput u1 "Connector of Real input signal 1"
      annotation (Placement(transformation(extent={{-140,40},{-100,80}})));
    RealInput u2 "Connector of Real input signal 2"
      annotation (Placement(transformation(extent={{-140,-80},{-100,-40}})));
    RealOutput y "Connector of Real output signal"
      annotation (Placement(transformation(extent={{100,-10},{120,10}})));
  end SI2SO;

end Interfaces;
