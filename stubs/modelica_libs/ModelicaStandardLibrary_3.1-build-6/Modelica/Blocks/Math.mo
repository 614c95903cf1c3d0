within Modelica.Blocks;
package Math "Library of mathematical functions as input/output blocks"
  import Modelica.Blocks.Interfaces;

  block Gain "Output the product of a gain value with the input signal"
    parameter Real k=1 "Gain value multiplied with input signal";
    Interfaces.RealInput u "Input signal connector"
      annotation (Placement(transformation(extent={{-140,-20},{-100,20}})));
    Interfaces.RealOutput y "Output signal connector"
      annotation (Placement(transformation(extent={{100,-10},{120,10}})));
  equation
    y = k*u;
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Polygon(points={{-100,-100},{-100,100},{100,0},{-100,-100}}, lineColor={0,0,127}, fillColor={255,255,255},
          fillPattern=FillPattern.Solid),
        Text(extent={{-150,-140},{150,-100}}, lineColor={0,0,0}, textString="k=%k"),
        Text(extent={{-150,140},{150,100}}, textString="%name", lineColor={0,0,255})}));
  end Gain;

  block Add "Output the sum of the two inputs"
    extends Interfaces.SI2SO;
    parameter Real k1=+1 "Gain of upper input";
    parameter Real k2=+1 "Gain of lower input";
  equation
    y = k1*u1 + k2*u2;
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Line(points={{-100,60},{-40,60},{-30,40}}, color={0,0,127}),
        Ellipse(extent={{-50,50},{50,-50}}, lineColor={0,0,127}),
        Line(points={{-100,-60},{-40,-60},{-30,-40}}, color={0,0,127}),
        Line(points={{-15,0},{15,0}}, color={0,0,0}),
        Line(points={{0,15},{0,-15}}, color={0,0,0}),
        Line(points={{50,0},{100,0}}, color={0,0,127})}));
  end Add;

  block Feedback "Output difference between commanded and feedback input"
    Interfaces.RealInput u1 annotation (Placement(transformation(extent={{-100,-20},{-60,20}})));
    Interfaces.RealInput u2
      annotation (Placement(transformation(origin={0,-80}, extent={{-20,-20},{20,20}}, rotation=90)));
    Interfaces.RealOutput y annotation (Placement(transformation(extent={{80,-10},{100,10}})));
  equation
    y = u1 - u2;
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Ellipse(extent={{-20,20},{20,-20}}, lineColor={0,0,127}, fillColor={235,235,235},
          fillPattern=FillPattern.Solid),
        Line(points={{-60,0},{-20,0}}, color={0,0,127}),
        Line(points={{20,0},{80,0}}, color={0,0,127}),
        Line(points={{0,-20},{0,-60}}, color={0,0,127}),
        Text(extent={{-14,-24},{60,-80}}, lineColor={0,0,0}, textString="-"),
        Text(extent={{-150,94},{150,44}}, textString="%name", lineColor={0,0,255})}));
  end Feedback;

end Math;
